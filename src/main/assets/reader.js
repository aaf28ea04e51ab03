// Text colours for the reader's buttons, which dispatch clicks on these hidden elements.
['black', 'gray', 'white'].forEach(function (colour) {
    document.getElementById(colour + 'id').onclick = function () {
        document.body.style.color = colour;
    };
});
